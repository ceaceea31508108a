/*
 * Binds and clears the view fields of ReckonTimeTrainingActivity. The constructor looks up each
 * view by id inside the source view and assigns it to the matching field, and unbind sets the same
 * fields back to null. findRequiredViewAsType fails with a message naming the field when a view is
 * missing or has the wrong type. unbind works once; after that, target is null and a second call
 * throws.
 */
package com.obrevio.android.onemore.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.View.TimerCircleView;

public class ReckonTimeTrainingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is the signal that the bindings were already cleared.
     */
    private ReckonTimeTrainingActivity target;

    @UiThread
    public ReckonTimeTrainingActivity_ViewBinding(ReckonTimeTrainingActivity target, View source) {
        // Stored so that unbind can clear the same activity's fields later.
        this.target = target;

        // Each lookup searches inside source, and the quoted text names the field in the failure
        // message.
        target.actionNameText = Utils.findRequiredViewAsType(source, R.id.action_name_text, "field 'actionNameText'", TextView.class);
        target.trainingCountBackImage = Utils.findRequiredViewAsType(source, R.id.training_count_backImage, "field 'trainingCountBackImage'", ImageView.class);
        target.timeTrainingCircleView = Utils.findRequiredViewAsType(source, R.id.time_training_circleView, "field 'timeTrainingCircleView'", TimerCircleView.class);
        target.pauseAndFinishRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pause_and_finish_relativeLayout, "field 'pauseAndFinishRelativeLayout'", RelativeLayout.class);
        target.finishRelativeLayout = Utils.findRequiredViewAsType(source, R.id.finish_relativeLayout, "field 'finishRelativeLayout'", RelativeLayout.class);
        target.finishButton = Utils.findRequiredViewAsType(source, R.id.finish_button, "field 'finishButton'", Button.class);
        target.pauseRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pause_relativeLayout, "field 'pauseRelativeLayout'", RelativeLayout.class);
        target.suspendButton = Utils.findRequiredViewAsType(source, R.id.suspend_button, "field 'suspendButton'", Button.class);
        target.suspendTextView = Utils.findRequiredViewAsType(source, R.id.suspend_textView, "field 'suspendTextView'", TextView.class);
        target.beginPlayRelativeLayout = Utils.findRequiredViewAsType(source, R.id.begin_play_relativeLayout, "field 'beginPlayRelativeLayout'", RelativeLayout.class);
        target.beginButton = Utils.findRequiredViewAsType(source, R.id.begin_button, "field 'beginButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReckonTimeTrainingActivity target = this.target;
        // A second unbind call throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, and the local copy is used to null the views.
        this.target = null;

        target.actionNameText = null;
        target.trainingCountBackImage = null;
        target.timeTrainingCircleView = null;
        target.pauseAndFinishRelativeLayout = null;
        target.finishRelativeLayout = null;
        target.finishButton = null;
        target.pauseRelativeLayout = null;
        target.suspendButton = null;
        target.suspendTextView = null;
        target.beginPlayRelativeLayout = null;
        target.beginButton = null;
    }
}
