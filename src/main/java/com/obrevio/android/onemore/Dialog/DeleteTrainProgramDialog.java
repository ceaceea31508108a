/*
 * One dialog confirms several kinds of deletion, chosen by the DeleteType argument. onCreateView
 * sizes the window, inflates the layout and reads DeleteType and DeleteWeekId. initViews then sets
 * the title and hint for that type and wires both buttons. On confirm, the same type decides which
 * AppDataManager listeners are called, each only if registered, and the dialog then closes; cancel
 * only closes. The types that choose text and the types that choose actions overlap but differ, so
 * Train, for example, gets the plan text and the train listener.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class DeleteTrainProgramDialog extends DialogFragment implements View.OnClickListener {

    private Button cancelButton, confirmButton;

    private TextView hintText, titleText;

    /**
     * deleteType picks both the text and the listeners. weekId is only passed to the folder
     * listener, for the Week and Folder types.
     */
    private String deleteType, weekId;

    private View rootView;

    /**
     * Must run after the arguments are read, since it branches on deleteType; equals is called on
     * it, so DeleteType must be present.
     */
    private void initViews() {
        titleText = rootView.findViewById(R.id.tv_delete_tip);
        hintText = rootView.findViewById(R.id.textView103);

        cancelButton = (Button) rootView.findViewById(R.id.cancel_week);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) rootView.findViewById(R.id.confirm_week);
        confirmButton.setOnClickListener(this);

        // Week and Folder each get their own title and hint. Every other type, including Train,
        // WEEK_TRAIN and Category, shows the plan title and hides the hint with GONE, so it takes
        // no layout space.
        if (deleteType.equals("Week")) {
            titleText.setText(getString(R.string.delete_this_week));
            hintText.setText(getString(R.string.delete_week_in_folder_hint));
        } else if (deleteType.equals("Folder")) {
            titleText.setText(getString(R.string.delete_this_folder));
            hintText.setText(getString(R.string.delete_folder_in_folder_hint));
        } else {
            titleText.setText(getString(R.string.delete_this_plan));
            hintText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are distinguished by view id.
        switch (view.getId()) {
            case R.id.cancel_week:
                dismiss();
                break;
            case R.id.confirm_week:

                // equals is case-sensitive, so WEEK_TRAIN and Week are separate types. Train
                // passes true to the train listener. Week and Folder both pass true and weekId to
                // the folder listener, then call the finish callback and the close listener, in
                // that order. WEEK_TRAIN and Category each call one listener. Any other type calls
                // none and only closes.
                if (deleteType.equals("Train")) {
                    AppDataManager.TrainDeleteListener deleteListener = AppDataManager.getInstance().getTrainDeleteListener();
                    if (deleteListener != null) deleteListener.onTrainDelete(true);

                } else if (deleteType.equals("Week") || deleteType.equals("Folder")) {
                    AppDataManager.FolderDeleteListener deleteLister = AppDataManager.getInstance().getFolderDeleteListener();
                    if (deleteLister != null) deleteLister.onFolderDelete(true, weekId);
                    AppDataManager.FinishCallback finishCallback = AppDataManager.getInstance().getFinishCallback();
                    if (finishCallback != null) finishCallback.onFinish();
                    AppDataManager.CloseListener closeListener = AppDataManager.getInstance().getCloseListener();
                    if (closeListener != null) closeListener.onClose();
                } else if (deleteType.equals("WEEK_TRAIN")) {
                    AppDataManager.DeleteListener2 deleteListener2 = AppDataManager.getInstance().getDeleteListener2();
                    if (deleteListener2 != null) deleteListener2.onDelete();
                } else if (deleteType.equals("Category")) {
                    AppDataManager.CategoryDeleteListener deleteListener3 = AppDataManager.getInstance().getCategoryDeleteListener();
                    if (deleteListener3 != null) deleteListener3.onConfirm(true);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog");
        // The width is display pixels minus 206: a 1080-pixel screen gives an 874-pixel dialog.
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        dis.getHeight();
        // The title feature is requested before the layout is inflated, as Android requires for
        // window features.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - 206;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        rootView = inflater.inflate(R.layout.dialog_delete_week_folder, container);

        // Both values are read before initViews, which uses deleteType at once to choose the text;
        // weekId is only used later, on confirm.
        Bundle arguments = getArguments();
        if (arguments != null) {
            deleteType = arguments.getString("DeleteType");
            weekId = arguments.getString("DeleteWeekId");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls wrap the super call, as in onStart and
        // onCreateView.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteTrainProgramDialog");
    }
}
