/*
 * Shows a centred confirmation dialog with cancel and confirm buttons. Confirm opens
 * AddTrainActionActivity in "Replacement" mode and then dismisses. The "add_train_action" extra is
 * chosen from the "Entrance" argument that onCreateView reads. onCreateView also sizes the window
 * and calls initViews, which routes both buttons to this class's onClick.
 */
package com.obrevio.android.onemore.Dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.obrevio.android.onemore.Activity.AddTrainActionActivity;
import com.obrevio.android.onemore.R;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class ReplacementActionDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Starts as "" and is read with a "" default, so the string checks in onClick never see null.
     */
    private String entrance="";

    /**
     * Both buttons share this object as listener; onClick tells them apart by id.
     */
    private void initViews(){
        cancelButton=rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton=rootView.findViewById(R.id.tv_ok);
        confirmButton.setOnClickListener(this);

    }

    /**
     * Cancel only dismisses. Confirm maps the entrance to a replacement flag, for example
     * "edit_history" to "edit_history_replacement", and always sends "enter_way" = "Replacement".
     * An unknown or empty entrance starts nothing and just dismisses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:        //取消
                dismiss();
                break;
            case R.id.tv_ok:        //确定
                // From a plan being edited.
                if (entrance.length()>0&&entrance.equals("edit_train_plan")){        //编辑训练计划
                    Intent intent = new Intent(getActivity(), AddTrainActionActivity.class);
                    intent.putExtra("add_train_action", "edit_train_plan_replacement");     //编辑计划动作换位标识
                    intent.putExtra("enter_way", "Replacement");     //进入会的方式：编辑计划动作换位

                    // Starts the activity only if the package manager resolves the intent. A
                    // failed start is swallowed, and the dialog still dismisses.
                    if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法启动时忽略
                        }
                    }
                }else if (entrance.length()>0&&entrance.equals("create_train_plan")){           //创建训练计划
                    Intent intent = new Intent(getActivity(), AddTrainActionActivity.class);
                    intent.putExtra("add_train_action", "create_train_plan_replacement");    //创建计划动作换位标识
                    intent.putExtra("enter_way", "Replacement");     //进入方式：换一个

                    if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法启动时忽略
                        }
                    }
                }else if (entrance.length()>0&&entrance.equals("start_train_plan")){       //训练界面（开始训练计划时）
                    Intent intent = new Intent(getActivity(), AddTrainActionActivity.class);
                    intent.putExtra("add_train_action", "start_train_replacement");     //开始训练动作换位标识
                    intent.putExtra("enter_way", "Replacement");        //进入方式：换一个

                    if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法启动时忽略
                        }
                    }
                }else if (entrance.length()>0&&entrance.equals("edit_history")){            //编辑历史记录

                    Intent intent = new Intent(getActivity(), AddTrainActionActivity.class);
                    intent.putExtra("add_train_action", "edit_history_replacement");     //编辑历史记录动作换位标识
                    intent.putExtra("enter_way", "Replacement");        //进入方式：换一个

                    if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法启动时忽略
                        }
                    }

                }else if (entrance.length()>0&&entrance.equals("create_history")){         //创建历史记录

                    Intent intent = new Intent(getActivity(), AddTrainActionActivity.class);
                    intent.putExtra("add_train_action", "create_history_replacement");     //新建历史记录动作换位标识
                    intent.putExtra("enter_way", "Replacement");        //进入方式：换一个

                    if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法启动时忽略
                        }
                    }

                }else if(entrance.length()>0&&entrance.equals("blank_train_plan")){           //创建新的空白训练计划

                    Intent intent = new Intent(getActivity(), AddTrainActionActivity.class);
                    intent.putExtra("add_train_action", "blank_train_plan_replacement");     //创建新的空白训练计划换位标识
                    intent.putExtra("enter_way", "Replacement");        //进入方式：换一个

                    if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //无法启动时忽略
                        }
                    }

                }


                // Runs for every confirm, whether or not an activity was started.
                dismiss();
                break;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Styles the window, inflates the layout, reads "Entrance", then wires the buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReplacementActionDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int winWidth = display.getWidth();
        int winHeight = display.getHeight();

        // The title feature must be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题，需要在setContentView()之前
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width in pixels minus 40, for example 1080 gives 1040, leaving a
        // small margin around the centred dialog.
        params.width = winWidth-40;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.popwindow_anim_style;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.base_dialog);
        rootView = inflater.inflate(R.layout.activity_dialog_replacement_action, container);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key keeps entrance empty, so confirm only dismisses.
            entrance = bundle.getString("Entrance", "");        //获取进入该弹窗的方式

        }

        // Needs rootView inflated first, since it finds the buttons inside it.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReplacementActionDialog");
        return rootView;
    }

    /**
     * Wraps the super call in performance instrumentation begin/end markers.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReplacementActionDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReplacementActionDialog");
    }

    /**
     * Same begin/end instrumentation around onStart.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReplacementActionDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.ReplacementActionDialog");
    }
}
