/*
 * Asks whether edits should be saved before leaving, reporting true or false to the FinishListener
 * held by AppDataManager. ButterKnife injects the three views through
 * SaveChangesDialog_ViewBinding. Binding must therefore run after inflation and before
 * setupClickListeners, and onDestroyView releases the views again. Outside taps and the back key
 * cannot close the dialog, so the close icon and the two choices are the only ways out. The close
 * icon dismisses without calling the listener.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

// 保存plan变化弹窗
@Instrumented
public class SaveChangesDialog extends DialogFragment {

    private View rootView;
    /**
     * Handle returned by ButterKnife.bind. Its unbind nulls the injected fields and throws if it
     * is called a second time.
     */
    private Unbinder unbinder;

    // 绑定布局控件
    @BindView(R.id.cancle_image)
    public ImageView cancleImage;
    @BindView(R.id.save_history_relativeLayout)
    public RelativeLayout saveHistoryRelativeLayout;
    @BindView(R.id.not_save_history_relativeLayout)
    public RelativeLayout notSaveHistoryRelativeLayout;


    @SuppressLint("SetTextI18n")
    private void setupClickListeners() {
        // 关闭弹窗
        cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 保存修改，并返回
        saveHistoryRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // Reports true to the FinishListener and then closes. With no listener registered, the
            // dialog just closes.
            @Override
            public void onClick(View v) {
                AppDataManager.FinishListener listener = AppDataManager.getInstance().getFinishListener();
                if (listener != null) {
                    listener.onFinish(true);
                }
                dismiss();
            }
        });
        // 不保存修改，并返回
        notSaveHistoryRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports false to the same FinishListener and then closes. A missing listener is
                // skipped.
                AppDataManager.FinishListener listener = AppDataManager.getInstance().getFinishListener();
                if (listener != null) {
                    listener.onFinish(false);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveChangesDialog");
        // 设置弹窗Dialog宽高和边距属性
        int width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Display width minus 60 pixels, so 1080 becomes 1020. The window is centred and as tall
        // as its content.
        lp.width = width - 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        lp.windowAnimations = R.style.DialogWindowAnimationStyle;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);


        rootView = inflater.inflate(R.layout.dialog_save_changes,container);

        // Injects the @BindView fields. Any use of them before this line would find null views.
        unbinder = ButterKnife.bind(this,rootView);

        setupClickListeners();

        // These calls block both outside taps and the back key, so the caller always gets an
        // explicit choice or a plain close.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key and keeps the dialog open. Any other key
                // returns false and gets default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else {
                    return false;
                }
            }
        });

        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveChangesDialog");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views once the view hierarchy is gone, so the fragment keeps no
        // references to dead views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // The APMS begin and end hooks bracket each superclass lifecycle call for timing.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveChangesDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveChangesDialog");
    }

    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveChangesDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(),
                "com.obrevio.android.onemore.Dialog.SaveChangesDialog");
    }
}
