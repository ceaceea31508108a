/*
 * Connects the five public view fields of BadegesDetialDialog to views in an inflated layout, and
 * later clears them. The constructor finds each view by id in source and casts it to its type; it
 * fails when a view is missing or has a different type. unbind sets the fields to null and may run
 * only once.
 */
package com.obrevio.android.onemore.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;

public class BadegesDetialDialog_ViewBinding implements Unbinder {
    private BadegesDetialDialog target;

    @UiThread
    public BadegesDetialDialog_ViewBinding(BadegesDetialDialog target, View source) {
        this.target = target;

        target.closeCurrentPageImageView = Utils.findRequiredViewAsType(source, R.id.iv_close_current_page, "field 'closeCurrentPageImageView'", ImageView.class);
        target.badgeImageView = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'badgeImageView'", ImageView.class);
        target.badgeNameText = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'badgeNameText'", TextView.class);
        target.badgeDetialTextView = Utils.findRequiredViewAsType(source, R.id.tv_badge_detial, "field 'badgeDetialTextView'", TextView.class);
        target.ifGetTextView = Utils.findRequiredViewAsType(source, R.id.tv_if_get, "field 'ifGetTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BadegesDetialDialog target = this.target;
        // Because target is cleared on the line that follows, a second call to unbind throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeCurrentPageImageView = null;
        target.badgeImageView = null;
        target.badgeNameText = null;
        target.badgeDetialTextView = null;
        target.ifGetTextView = null;
    }
}
