/*
 * Shows an untitled, centered dialog asking to delete a folder whose name comes from the fragment
 * arguments. onCreateView sizes and styles the window, inflates the layout and reads the name,
 * then calls initViews, which needs both rootView and folderName already set. Cancel only closes
 * the dialog. Confirm looks up the delete-folder listener held by the AppDataManager singleton,
 * calls it if one is registered, and then closes. The dialog deletes nothing itself; the
 * registered listener does that work.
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
public class DeleteFolderDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Button cancelButton, confirmButton;


    private String folderName;
    private TextView contentText;

    /**
     * Runs once rootView is inflated and folderName is read. The prompt is the delete string, then
     * the folder name, then a full-width question mark, with no space added between them.
     */
    @SuppressLint("SetTextI18n")
    private void initViews(){
        cancelButton = rootView.findViewById(R.id.cancelDelete);
        cancelButton.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.comfirmDelete);
        confirmButton.setOnClickListener(this);

        contentText =rootView.findViewById(R.id.textView67);
        contentText.setText(getResources().getString(R.string.delete)+folderName+"？");
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id.
        switch (view.getId()){
            case R.id.cancelDelete:
                dismiss();
                break;
            case R.id.comfirmDelete:
                // The listener is fetched when the button is tapped, not when the dialog opens, so
                // one registered after the dialog is shown is still used. With none registered,
                // confirm just closes the dialog, as cancel does.
                AppDataManager.DeleteFolderListener  deleteLister =AppDataManager.getInstance().getDeleteFolderListener();
                if (deleteLister!=null)   deleteLister.onDeleted();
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
                "com.obrevio.android.onemore.Dialog.DeleteFolderDialog");
        // The width is read in pixels from the activity's default display, so the dialog is 206
        // pixels narrower than the screen: on a 1080-pixel-wide display it is 874 pixels wide.
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        dis.getHeight();
        // The title feature is requested before any content is inflated or returned, because
        // Android only accepts window features before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding keeps the width set below from being reduced by the window's default
        // insets.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width-206;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        // With a null container the inflated view itself is returned, and it becomes the dialog's
        // content.
        rootView=inflater.inflate(R.layout.dialog_delete,container);

        // The name is read under EnterFolderName before initViews runs, because initViews puts it
        // into the prompt.
        Bundle arguments = getArguments();
        if (arguments!=null){
            folderName = arguments.getString("EnterFolderName");
        }
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteFolderDialog");
        return rootView;
    }

    @Override
    public void onResume() {
        // The begin and end instrumentation calls bracket the super call, as in onStart and
        // onCreateView, so only the lifecycle work falls between the two marks.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteFolderDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteFolderDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteFolderDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.DeleteFolderDialog");
    }
}
