/*
 * Shows a centered, untitled confirmation dialog when the user leaves an edit or create screen,
 * with texts chosen by the "EnterWay" argument. onCreateView sizes the window, inflates the
 * layout, binds the three text views through ButterKnife, reads the argument and then calls
 * setupViews, which picks the strings and installs this dialog as click listener. Clicking the
 * continue view only dismisses. Clicking the give-up view calls the update or save listener held
 * by the shared CallbackRegistry.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class QuitEditingDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.qus_give_up_text)
    public TextView qusGiveUpText;

    @BindView(R.id.con_edit_action_TextView)
    public TextView conEditActionTextView;

    @BindView(R.id.give_up_TextView)
    public TextView giveUpTextView;

    /**
     * Read from the "EnterWay" argument. Only "Edit" and "Create" change the texts or trigger a
     * listener; any other value leaves the layout's default texts, and give-up then does nothing.
     */
    private String enterWay;//Edit,Create

    private Unbinder unbinder;
    private View rootView;


    /**
     * Must run after binding and after enterWay is read, since it dereferences both the bound
     * views and enterWay.
     */
    private void setupViews() {

        if (enterWay.equals("Edit")){
            qusGiveUpText.setText(getString(R.string.leave_without_updating));
            conEditActionTextView.setText(getString(R.string.update_action));
        }else if (enterWay.equals("Create")){
            qusGiveUpText.setText(getString(R.string.leave_without_saving));
            conEditActionTextView.setText(getString(R.string.save_action));
        }


        conEditActionTextView.setOnClickListener(this);
        giveUpTextView.setOnClickListener(this);

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.con_edit_action_TextView:
                dismiss();
                break;
            // Edit mode fires the registered update listener and Create mode the save listener;
            // either call is skipped when the registry holds none. Unlike the continue branch,
            // this branch does not dismiss the dialog itself.
            case R.id.give_up_TextView:

                if (enterWay.equals("Edit")){
                    CallbackRegistry.OnUpdateListener onUpdateListener = CallbackRegistry.getInstance().getUpdateListener();
                    if (onUpdateListener != null){
                        onUpdateListener.onUpdate();
                    }
                }else if (enterWay.equals("Create")){
                    CallbackRegistry.OnSaveListener onSaveListener = CallbackRegistry.getInstance().getSaveListener();

                    if (onSaveListener != null){
                        onSaveListener.onSave();
                    }
                }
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
        FragmentInstrumentation.onCreateViewFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.QuitEditingDialog");

        getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // The title feature is dropped before the content is inflated. The window is then sized to
        // its content, centered, and given the shared dialog animation and a transparent
        // background so the layout's own shape shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // 去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.myDialogAnimStyle;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.transparent_background);

        rootView = inflater.inflate(R.layout.editing_dialog, container);
        // The returned unbinder is kept so onDestroy can null the bound views.
        unbinder = ButterKnife.bind(this,rootView);

        Bundle bundle = getArguments();

        if (bundle != null){
            enterWay = bundle.getString("EnterWay");
        }
        setupViews();

        FragmentInstrumentation.onCreateViewFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.QuitEditingDialog");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView; unbind throws if it has already run for this
        // binding.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        // The instrumentation begin and end calls bracket the superclass call, so the measured
        // interval covers just this lifecycle step.
        FragmentInstrumentation.onStartFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.QuitEditingDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.QuitEditingDialog");
    }

    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.QuitEditingDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(this.getClass().getName(),"com.obrevio.android.onemore.Dialog.QuitEditingDialog");
    }
}
