/*
 * Collects a name from the user and hands it, with a freshly generated id, to listeners held by
 * CallbackRegistry. The dialog is docked at the bottom of the screen and uses the full width.
 * onCreateView shapes the window, binds the views, reads "EnterMuscleCategory" and "EnterWay" from
 * the arguments, and then calls setupViews. setupViews opens the keyboard and keeps the confirm
 * button enabled only while the field has text. It also picks a rename title from the category. On
 * confirm, enterWay decides which listeners receive the id, the name and, for some branches, the
 * category. The dialog then dismisses itself. onDestroy releases the ButterKnife bindings.
 */
package com.obrevio.android.onemore.Dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.CallbackRegistry;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

import java.util.UUID;

//添加自定义的肌肉or器材

@Instrumented
public class AddBodyPartMuscleDialog extends DialogFragment {
    @BindView(R.id.dialogTitleNameText)
    public TextView dialogTitleNameText;
    /**
     * The input whose text drives the clear icon, the length counter and whether confirm can be
     * clicked.
     */
    @BindView(R.id.nameEditText)
    public EditText muscleNameEditText;
    @BindView(R.id.clearNameImageView)
    public ImageView clearNameImageView;
    /**
     * The confirm area; it is clickable only while the input holds at least one character.
     */
    @BindView(R.id.determineNameRelativeLayout)
    public RelativeLayout determineNameRelativeLayout;
    @BindView(R.id.determineText)
    public TextView determineText;
    @BindView(R.id.nameLengthText)
    public TextView nameLengthText;
    @BindView(R.id.cancelRenameText)
    public TextView cancelRenameText;

    private View rootView;
    /**
     * Returned by ButterKnife.bind; onDestroy calls unbind on it exactly once.
     */
    private Unbinder unbinder;
    /**
     * The category from the arguments; it chooses the title and is passed on to some listeners. It
     * stays null if no arguments were given.
     */
    private String muscleCategory;
    /**
     * The entry mode from the arguments: "MainMuscle", "SecondaryMuscle" or "Device" selects the
     * listeners that receive the result.
     */
    private String enterWay;


    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Performance instrumentation brackets the whole view creation; the matching End call
        // comes just before the return.
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog");
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        // The title feature must be removed before any content is attached to the dialog window,
        // so this comes before the layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width with wrapped height, anchored to the bottom and animated with the bottom
        // style.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置底部显示
        lp.gravity = Gravity.BOTTOM;
        //设置弹出动画
        lp.windowAnimations = R.style.ButtomAnimStyle;
        window.setAttributes(lp);
        //设置背景
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);

        rootView=inflater.inflate(R.layout.dialog_add_body_part_muscle,container);
        // Fills every @BindView field; this must run before setupViews, which uses those fields.
        unbinder= ButterKnife.bind(this,rootView);

        //取外来传参
        Bundle bundle = getArguments();
        // With no arguments, both values stay null and the title keeps its layout text.
        if(bundle!=null){
            muscleCategory=bundle.getString("EnterMuscleCategory");
            enterWay=bundle.getString("EnterWay");
        }
        setupViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog");
        return rootView;
    }

    /**
     * Wires every listener on the bound views and sets their starting state; it relies on
     * muscleCategory and enterWay already being read.
     */
    private void setupViews() {
        // The field takes focus and the soft keyboard is forced visible, so the user can type at
        // once.
        muscleNameEditText.setFocusable(true);//可获得焦点
        muscleNameEditText.setFocusableInTouchMode(true);
        muscleNameEditText.requestFocus();//请求获取焦点
        //打开软键盘
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //输入框是否有内容
        if(muscleNameEditText.getText().toString().length()>0){
            // The clear icon is shown only if the field already has text; a fresh field hides it.
            clearNameImageView.setVisibility(View.VISIBLE);
        }else {
            clearNameImageView.setVisibility(View.GONE);
        }
        clearNameImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting null empties the field, which also fires afterTextChanged, so the button
                // is disabled there as well.
                muscleNameEditText.setText(null);
                clearNameImageView.setVisibility(View.GONE);

            }
        });

        // Confirm starts disabled because the field starts empty.
        determineNameRelativeLayout.setClickable(false);//按钮不可使用
        muscleNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint({"ResourceAsColor","SetTextI18n"})
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 26; for example, "Calves" shows
                // "6/26". The length is not capped here.
                nameLengthText.setText(muscleNameEditText.getText().length()+"/26");
                // Any non-empty text, including spaces only, enables confirm and switches to the
                // selected style. Empty text reverts to the disabled style.
                if(s.toString().length()>0){
                    clearNameImageView.setVisibility(View.VISIBLE);
                    determineNameRelativeLayout.setClickable(true);//按钮可使用
                    determineNameRelativeLayout.setBackgroundResource(R.drawable.button_course_sel);
                    determineText.setTextColor(getContext().getResources().getColor(R.color.whiteFFFFFF));
                }else {
                    clearNameImageView.setVisibility(View.GONE);
                    determineNameRelativeLayout.setClickable(false);//按钮不可使用
                    determineNameRelativeLayout.setBackgroundResource(R.drawable.button_course_nor);
                    determineText.setTextColor(getContext().getResources().getColor(R.color.bar24242F));
                }
            }
        });

        // The category is compared with localized string resources, so it must equal one of them
        // exactly. For example, the deltoid string selects the RenameShoulder title. A category
        // matching none keeps the layout title.
        if(muscleCategory!=null){
            //重命名的时候显示相应的主动肌or次动肌
            if (muscleCategory.equals(getString(R.string.upper_pectorals))) {
                //胸肌 上
                dialogTitleNameText.setText(getString(R.string.RenameChestMuscle));
            } else if (muscleCategory.equals(getString(R.string.lower_pectorals))) {
                //胸肌 下
                dialogTitleNameText.setText(getString(R.string.RenameBGChestMuscle));
            }else if (muscleCategory.equals(getString(R.string.latissimus_dorsi))) {
                //背 背阔肌
                dialogTitleNameText.setText(getString(R.string.RenameBackMuscle));
            }else if (muscleCategory.equals(getString(R.string.trapezius))) {
                //斜方肌
                dialogTitleNameText.setText(getString(R.string.RenameBGBackMuscle));
            }else if (muscleCategory.equals(getString(R.string.quadriceps))) {
                //腿 股四头肌
                dialogTitleNameText.setText(getString(R.string.RenameLegMuscle));
            }else if (muscleCategory.equals(getString(R.string.rear_leg))) {
                //后腿
                dialogTitleNameText.setText(getString(R.string.RenameLegPostMuscle));
            }else if (muscleCategory.equals(getString(R.string.buttock))) {
                //臀
                dialogTitleNameText.setText(getString(R.string.RenameLegBGMuscle));
            }else if (muscleCategory.equals(getString(R.string.latus))) {
                //侧腹
                dialogTitleNameText.setText(getString(R.string.RenameCoreObliquusMuscle));
            }else if (muscleCategory.equals(getString(R.string.deltoid))) {
                //三角肌
                dialogTitleNameText.setText(getString(R.string.RenameShoulder));
            }else if (muscleCategory.equals(getString(R.string.biceps_brachii))) {
                //肱二头肌
                dialogTitleNameText.setText(getString(R.string.RenameArmFront));
            }else if (muscleCategory.equals(getString(R.string.triceps))) {
                //肱三头肌
                dialogTitleNameText.setText(getString(R.string.RenameArmRear));
            }
        }

        //取消重命名
        cancelRenameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling any listener.
                dismiss();
            }
        });

        //确认重命名
        determineNameRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is taken exactly as typed, without trimming.
                final String musculeName = muscleNameEditText.getText().toString();
                // Each confirm tap makes a new random UUID in upper case as the new entry's id.
                final String sMuscleUuid = UUID.randomUUID().toString().toUpperCase();

                //肌肉添加
                if(enterWay.equals("MainMuscle")){
                    // In the main-muscle path, the triple listener and then the confirm listener
                    // each receive the id, name and category; a listener that is null is skipped.
                    CallbackRegistry.OnTripleListener startListener = CallbackRegistry.getInstance().getTripleListener();
                    if (startListener != null) {
                        startListener.onTriple(sMuscleUuid, musculeName, muscleCategory);
                    }
                    CallbackRegistry.OnConfirmListener listener = CallbackRegistry.getInstance().getConfirmListener();
                    if (listener != null) {
                        listener.onConfirm(sMuscleUuid,musculeName,muscleCategory);
                    }
                }else if(enterWay.equals("SecondaryMuscle")){
                    // In the secondary path, the title listener gets only the id and name, and the
                    // submit listener also gets the category.
                    CallbackRegistry.OnTitleListener listener = CallbackRegistry.getInstance().getTitleListener();
                    if (listener != null) {
                        listener.onTitle(sMuscleUuid,musculeName);
                    }
                    CallbackRegistry.OnSubmitListener submitListener = CallbackRegistry.getInstance().getSubmitListener();
                    if (submitListener!=null){
                        submitListener.onSubmit(sMuscleUuid,musculeName,muscleCategory);
                    }
                }else if(enterWay.equals("Device")){
                    // In the device path, only the name listener is called, with the id and name
                    // and no category.
                    CallbackRegistry.OnNameListener listener = CallbackRegistry.getInstance().getNameListener();
                    if (listener!=null){
                        listener.onName(sMuscleUuid,musculeName);
                    }
                }
                // Runs whether or not enterWay matched one of the three branches.
                dismiss();
            }
        });
        // setOnClickListener makes a view clickable again, so this line restores the disabled
        // state until text is entered.
        determineNameRelativeLayout.setClickable(false);//按钮不可使用

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call the bound fields are null; a second unbind on the same binder throws
        // IllegalStateException.
        unbinder.unbind();  //解绑
    }

    @Override
    public void onStart() {
        // Instrumentation marks the start and end of onStart around the super call.
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog");
    }

    @Override
    public void onResume() {
        // Instrumentation marks the start and end of onResume around the super call.
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.AddBodyPartMuscleDialog");
    }
}
