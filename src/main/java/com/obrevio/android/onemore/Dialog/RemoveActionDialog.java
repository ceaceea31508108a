/*
 * Asks the user to confirm deleting an action, in a centered, untitled dialog. onCreateView sizes
 * the window, inflates the layout, and reads the action name, index, train-plan action name and
 * entrance from the arguments. It then calls setupViews to build the message and wire both buttons
 * to this dialog. On confirm, a present "action_name" sends the index to the listener set by
 * setRemoveListener; otherwise the entrance decides which callback held by AppDataManager is
 * notified.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class RemoveActionDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;

    private TextView messageTextView;

    /**
     * Replaced by the "action_name" argument, which is null when that key is absent. Null versus
     * non-null decides both the message text and which callback confirm uses.
     */
    private String actionName = "";
    private String trainPlanActionName = "";//训练计划里面的动作名字
    /**
     * Index passed to onRemove; getInt yields 0 when "action_number" is absent.
     */
    private int actionNumber;
    /**
     * Only "create_train_plan" gets its own callback. Any other value, including null, routes to
     * the delete-action listener.
     */
    private String entrance;

    private Button cancelButton;

    private Button confirmButton;

    private ActionRemoveListener removeListener;

    @SuppressLint("SetTextI18n")
    private void setupViews() {

        messageTextView = rootView.findViewById(R.id.delete_message_textView);
        if (actionName!=null){
            // The message is the delete_action string, then the name, then a full-width question
            // mark. With action_name "Squat" it ends in "Squat？". When action_name is absent, the
            // train-plan name takes its place.
            messageTextView.setText(getString(R.string.delete_action)+actionName+"？");
        } else {
            messageTextView.setText(getString(R.string.delete_action)+trainPlanActionName+"？");
        }

        cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        confirmButton = rootView.findViewById(R.id.confirm_buttion);
        confirmButton.setOnClickListener(this);

    }

    /**
     * Used only on the named-action path. When it is unset, confirm just dismisses for such an
     * action.
     */
    public void setRemoveListener(ActionRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.confirm_buttion:

                // A non-null actionName means the caller identified the action by index, so only
                // onRemove is used and the AppDataManager callbacks are skipped.
                if (actionName!=null){
                    if (removeListener != null) {
                        removeListener.onRemove(actionNumber);
                    }
                } else {

                    // "create_train_plan" calls the create-train-plan callback's onActionRemoved.
                    // "edit_history", "create_history" and every other entrance call the same
                    // delete-action listener. Each call is skipped when AppDataManager holds no
                    // callback.
                    if ("create_train_plan".equals(entrance)){
                        AppDataManager.CreateTrainPlanCallback createTrainPlanCallback=AppDataManager.getInstance().getCreateTrainPlanCallback();
                        if (createTrainPlanCallback!=null){
                            createTrainPlanCallback.onActionRemoved();
                        }
                    } else if ("edit_history".equals(entrance)) {
                        AppDataManager.DeleteActionListener deleteActionListener=AppDataManager.getInstance().getDeleteActionListener();
                        if (deleteActionListener!=null){
                            deleteActionListener.onDeleteAction();
                        }
                    } else if ("create_history".equals(entrance)) {
                        AppDataManager.DeleteActionListener deleteActionListener=AppDataManager.getInstance().getDeleteActionListener();
                        if (deleteActionListener!=null){
                            deleteActionListener.onDeleteAction();
                        }
                    } else {
                        AppDataManager.DeleteActionListener deleteActionListener=AppDataManager.getInstance().getDeleteActionListener();
                        if (deleteActionListener!=null){
                            deleteActionListener.onDeleteAction();
                        }
                    }
                }

                // Dismissal follows every confirm path, after the callback, whether or not a
                // listener was found.
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RemoveActionDialog");

        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Screen width in pixels minus 40. For example, 1080 gives 1040, leaving 20 pixels on each
        // side once centered.
        lp.width = screenWidth - 40;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.myDialogAnimStyle;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.transparent_background);

        rootView = inflater.inflate(R.layout.remove_action_dialog, container);

        // Arguments must be read before setupViews, which builds the message and chooses the name
        // from them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionName = bundle.getString("action_name");
            actionNumber = bundle.getInt("action_number");
            trainPlanActionName = bundle.getString("train_plan_action_name");
            entrance = bundle.getString("Entrance");
        }

        Bundle bundle1 = getArguments();
        if (bundle1 != null) {
            trainPlanActionName = bundle1.getString("train_plan_action_name");
        }

        setupViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RemoveActionDialog");
        return rootView;
    }


    /**
     * Callback for the named-action path. index receives actionNumber from the arguments.
     */
    public interface ActionRemoveListener {
        void onRemove(int index);
    }

    @Override
    public void onStart() {
        // Instrumentation begin and end calls wrap the superclass call so only that lifecycle step
        // is measured.
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RemoveActionDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RemoveActionDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RemoveActionDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.RemoveActionDialog");
    }
}
