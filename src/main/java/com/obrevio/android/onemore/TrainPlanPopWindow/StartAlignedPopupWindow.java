/*
 * Shows a popup near the left edge of the screen beside an anchor view, wrapped in a
 * FitPopupWindowLayout that paints the body and arrow. attachContent measures the content, picks
 * whether the popup opens above or below the anchor and which way the arrow faces, and passes this
 * to the layout. showPopup displays the popup and dims the activity, and onDismiss removes the
 * dim. attachContent must run before showPopup, which reads the anchor and position it stores.
 */
package com.obrevio.android.onemore.TrainPlanPopWindow;

import com.obrevio.android.onemore.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class StartAlignedPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private FitPopupWindowLayout contentLayout;
    private Activity activity;
    /**
     * A non-positive width such as WRAP_CONTENT is swapped for the content's measured width in
     * computePosition.
     */
    private int popupWidth;
    private View anchorView;
    private int[] position;
    /**
     * Anchor's left edge on screen, set by computePosition and then rewritten in place by
     * getAdjustedOffsetX.
     */
    private int anchorX;
    private int horizontalDirection;
    private int verticalDirection;


    public StartAlignedPopupWindow(Activity context, int width, int height) {
        popupWidth = width;
        configure(context, width, height);
    }
    
    private void configure(Activity context, int width, int height) {
        this.activity = context;

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);

        setOnDismissListener(this);
        setAnimationStyle(R.style.PopupWindowAnimation);
    }

    private void setHorizontalDirection(int dir) {
        this.horizontalDirection = dir;
    }

    private void setVerticalDirection(int dir) {
        this.verticalDirection = dir;
    }

    protected int[] computePosition(View anchorView, View contentView) {
        int[] computedPos = new int[2];
        int[] anchorViewLocationOnScreen = new int[2];

        anchorView.getLocationOnScreen(anchorViewLocationOnScreen);

        int ah = anchorView.getHeight();
        int aw = anchorView.getWidth();
        anchorX = anchorViewLocationOnScreen[0];

        int sh = ScreenUtils.getScreenHeight(anchorView.getContext());
        int sw = ScreenUtils.getScreenWidth(anchorView.getContext());

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int ch = contentView.getMeasuredHeight();
        int cw = popupWidth > 0 ? popupWidth : contentView.getMeasuredWidth();
        this.popupWidth = cw;

        int bottomSpace = sh - anchorViewLocationOnScreen[1] - ah; 
        // Opens above the anchor when less than half the screen lies below it. For example, a
        // screen of 2000 with the anchor's top at 1500 and height 100 leaves 400 below, so the
        // popup opens above.
        boolean isAtBottom = (bottomSpace < sh/2) ? true : false;
        boolean isAtLeft = (anchorViewLocationOnScreen[0] < cw /2) ? true : false;

        // Values as read by FitPopupWindowLayout.onDraw
        setHorizontalDirection(isAtLeft ? 3 : 2);
        setVerticalDirection(isAtBottom ? 1 : 4);

        // With Gravity.START, x is a 20 px gap from the left edge; when the popup opens above the
        // anchor, y also subtracts 50 px for the arrow strip.
        computedPos[0] = 20;
        computedPos[1] = isAtBottom ? (anchorViewLocationOnScreen[1] - ch - 0 - 50) 
                                    : (anchorViewLocationOnScreen[1] + ah + 0);
        return computedPos;
    }

    private int getHorizontalDirection() {
        return horizontalDirection;
    }

    private int getVerticalDirection() {
        return verticalDirection;
    }

    public int getAdjustedOffsetX() {
        // Example: popup 400, anchor x 250, anchor width 60 gives 400 - 250 - 60 + 50 = 140. The
        // field is overwritten, so repeated calls start from the last result.
        if(anchorX > popupWidth / 2) {
            anchorX = popupWidth - anchorX - anchorView.getWidth() + 50;
        }
        return anchorX;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void attachContent(View contentView, View anchorView) {
        this.anchorView = anchorView;
        position = computePosition(anchorView, contentView);
        contentLayout = new FitPopupWindowLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getHeight() - 50);
        // Leaves the bottom 50 px free for the arrow that FitPopupWindowLayout draws there.
        layoutParams.bottomMargin = 50;
        contentView.setLayoutParams(layoutParams);
        contentLayout.setArrowConfig(getHorizontalDirection(), getVerticalDirection(), getAdjustedOffsetX());
        contentLayout.addView(contentView);

        setContentView(contentLayout);
    }

    public void showPopup() {

        showAtLocation(anchorView, Gravity.START | Gravity.TOP, position[0], position[1]);
        update();

        Window win = activity.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Dims the entire activity window; onDismiss sets alpha back to 1.
        lp.alpha = 0.5f;
        win.setAttributes(lp);

    }

    @Override
    public void onDismiss() {
        Window win = activity.getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.alpha = 1.0f;
        activity.getWindow().setAttributes(layoutParams);
    }


}
