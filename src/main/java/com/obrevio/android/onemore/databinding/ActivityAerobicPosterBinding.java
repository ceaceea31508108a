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
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RoundImageView posterImage;

    @NonNull
    public final TextView caloriesText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final ImageView playImage;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView infoImage;

    @NonNull
    public final ImageView heartImage;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView pauseImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView starImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Private, so instances come only from bind, after every view has been checked.
     */
    private ActivityAerobicPosterBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView avatarImage, @NonNull RelativeLayout avatarLayout,
            @NonNull TextView countText, @NonNull RoundImageView posterImage,
            @NonNull RelativeLayout caloriesLayout, @NonNull TextView caloriesText,
            @NonNull TextView durationText, @NonNull RelativeLayout durationLayout,
            @NonNull TextView tipText, @NonNull TextView levelText,
            @NonNull ImageView checkImage, @NonNull RelativeLayout levelLayout,
            @NonNull TextView timeText, @NonNull RelativeLayout countLayout,
            @NonNull ImageView closeImage, @NonNull RelativeLayout closeLayout,
            @NonNull TextView descriptionText, @NonNull TextView subtitleText,
            @NonNull TextView titleText, @NonNull TextView noteText,
            @NonNull ImageView playImage, @NonNull RelativeLayout contentLayout,
            @NonNull Button actionButton, @NonNull RelativeLayout headerLayout,
            @NonNull RelativeLayout footerLayout, @NonNull RelativeLayout leftLayout,
            @NonNull ImageView iconImage, @NonNull ImageView infoImage,
            @NonNull RelativeLayout timeLayout, @NonNull ImageView heartImage,
            @NonNull ImageView moreImage, @NonNull ImageView pauseImage,
            @NonNull ImageView shareImage, @NonNull ImageView starImage,
            @NonNull ImageView badgeImage, @NonNull RelativeLayout rightLayout,
            @NonNull RelativeLayout bottomLayout, @NonNull ImageView coverImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.countText = countText;
        this.posterImage = posterImage;
        this.caloriesText = caloriesText;
        this.durationText = durationText;
        this.tipText = tipText;
        this.levelText = levelText;
        this.checkImage = checkImage;
        this.timeText = timeText;
        this.closeImage = closeImage;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.noteText = noteText;
        this.playImage = playImage;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.leftLayout = leftLayout;
        this.iconImage = iconImage;
        this.infoImage = infoImage;
        this.heartImage = heartImage;
        this.moreImage = moreImage;
        this.pauseImage = pauseImage;
        this.shareImage = shareImage;
        this.starImage = starImage;
        this.badgeImage = badgeImage;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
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
            CircleImageView avatarImage = rootView.findViewById(2131296428);
            if (avatarImage == null) {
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

            TextView countText = rootView.findViewById(2131296431);
            if (countText == null) {
                id = 2131296431;
                break missingId;
            }

            RoundImageView posterImage = rootView.findViewById(2131296451);
            if (posterImage == null) {
                id = 2131296451;
                break missingId;
            }

            RelativeLayout caloriesLayout = rootView.findViewById(2131296613);
            if (caloriesLayout == null) {
                id = 2131296613;
                break missingId;
            }

            TextView caloriesText = rootView.findViewById(2131296614);
            if (caloriesText == null) {
                id = 2131296614;
                break missingId;
            }

            TextView durationText = rootView.findViewById(2131296780);
            if (durationText == null) {
                id = 2131296780;
                break missingId;
            }

            RelativeLayout durationLayout = rootView.findViewById(2131296852);
            if (durationLayout == null) {
                id = 2131296852;
                break missingId;
            }

            TextView tipText = rootView.findViewById(2131296853);
            if (tipText == null) {
                id = 2131296853;
                break missingId;
            }

            TextView levelText = rootView.findViewById(2131296854);
            if (levelText == null) {
                id = 2131296854;
                break missingId;
            }

            ImageView checkImage = rootView.findViewById(2131296948);
            if (checkImage == null) {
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

            ImageView closeImage = rootView.findViewById(2131297854);
            if (closeImage == null) {
                id = 2131297854;
                break missingId;
            }

            RelativeLayout closeLayout = rootView.findViewById(2131297857);
            if (closeLayout == null) {
                id = 2131297857;
                break missingId;
            }

            TextView descriptionText = rootView.findViewById(2131297914);
            if (descriptionText == null) {
                id = 2131297914;
                break missingId;
            }

            TextView subtitleText = rootView.findViewById(2131297952);
            if (subtitleText == null) {
                id = 2131297952;
                break missingId;
            }

            TextView titleText = rootView.findViewById(2131298044);
            if (titleText == null) {
                id = 2131298044;
                break missingId;
            }

            TextView noteText = rootView.findViewById(2131298046);
            if (noteText == null) {
                id = 2131298046;
                break missingId;
            }

            ImageView playImage = rootView.findViewById(2131298205);
            if (playImage == null) {
                id = 2131298205;
                break missingId;
            }

            RelativeLayout contentLayout = rootView.findViewById(2131298230);
            if (contentLayout == null) {
                id = 2131298230;
                break missingId;
            }

            Button actionButton = rootView.findViewById(2131298266);
            if (actionButton == null) {
                id = 2131298266;
                break missingId;
            }

            RelativeLayout headerLayout = rootView.findViewById(2131298505);
            if (headerLayout == null) {
                id = 2131298505;
                break missingId;
            }

            RelativeLayout footerLayout = rootView.findViewById(2131298609);
            if (footerLayout == null) {
                id = 2131298609;
                break missingId;
            }

            RelativeLayout leftLayout = rootView.findViewById(2131298736);
            if (leftLayout == null) {
                id = 2131298736;
                break missingId;
            }

            ImageView iconImage = rootView.findViewById(2131298737);
            if (iconImage == null) {
                id = 2131298737;
                break missingId;
            }

            ImageView infoImage = rootView.findViewById(2131298779);
            if (infoImage == null) {
                id = 2131298779;
                break missingId;
            }

            RelativeLayout timeLayout = rootView.findViewById(2131298780);
            if (timeLayout == null) {
                id = 2131298780;
                break missingId;
            }

            ImageView heartImage = rootView.findViewById(2131298812);
            if (heartImage == null) {
                id = 2131298812;
                break missingId;
            }

            ImageView moreImage = rootView.findViewById(2131298813);
            if (moreImage == null) {
                id = 2131298813;
                break missingId;
            }

            ImageView pauseImage = rootView.findViewById(2131298814);
            if (pauseImage == null) {
                id = 2131298814;
                break missingId;
            }

            ImageView shareImage = rootView.findViewById(2131298815);
            if (shareImage == null) {
                id = 2131298815;
                break missingId;
            }

            ImageView starImage = rootView.findViewById(2131298817);
            if (starImage == null) {
                id = 2131298817;
                break missingId;
            }

            ImageView badgeImage = rootView.findViewById(2131298818);
            if (badgeImage == null) {
                id = 2131298818;
                break missingId;
            }

            RelativeLayout rightLayout = rootView.findViewById(2131299061);
            if (rightLayout == null) {
                id = 2131299061;
                break missingId;
            }

            RelativeLayout bottomLayout = rootView.findViewById(2131299062);
            if (bottomLayout == null) {
                id = 2131299062;
                break missingId;
            }

            ImageView coverImage = rootView.findViewById(2131299067);
            if (coverImage == null) {
                id = 2131299067;
                break missingId;
            }

            // Reached only if all lookups succeed. The cast throws ClassCastException if the root
            // itself is not a RelativeLayout.
            return new ActivityAerobicPosterBinding((RelativeLayout) rootView, avatarImage,
                    avatarLayout, countText, posterImage, caloriesLayout, caloriesText,
                    durationText, durationLayout, tipText, levelText, checkImage, levelLayout,
                    timeText, countLayout, closeImage, closeLayout, descriptionText, subtitleText,
                    titleText, noteText, playImage, contentLayout, actionButton, headerLayout,
                    footerLayout, leftLayout, iconImage, infoImage, timeLayout, heartImage,
                    moreImage, pauseImage, shareImage, starImage, badgeImage, rightLayout,
                    bottomLayout, coverImage);
        }
        // getResourceName gives the ID as package:type/entry for a readable message. An ID unknown
        // to these resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never holds a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
