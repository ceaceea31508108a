/*
 * Shows a bottom-anchored dialog where the user types a folder name, either to create a new folder
 * or to rename an existing one, depending on the "EnterWay" argument. onCreateView sizes the
 * window, reads "EnterWay" and "FolderName" from the arguments, and then calls initViews to wire
 * the views. A TextWatcher keeps the character counter, the clear icon and the confirm button
 * state in step with the text. On confirm, onClick passes the name to the create or rename
 * listener that the AppDataManager singleton holds at that moment, then dismisses.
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

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.AppDataManager;
import com.huawei.agconnect.apms.instrument.FragmentInstrumentation;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class RenameFolderDialog extends DialogFragment implements View.OnClickListener{
    private View rootView;
    private TextView cancelTextView;
    private EditText nameEditText;
    private RelativeLayout confirmLayout;
    private TextView confirmTextView;
    private ImageView clearImageView;
    private TextView countTextView;
    private TextView titleTextView;
    /**
     * Only "Rename" and "CreateFolder" change behaviour. It must be set before initViews runs,
     * because the equals calls there dereference it.
     */
    private String enterWay;     //进入本次弹窗的方式：新建 重命名
    /**
     * Holds the original name from the arguments. It prefills the field in rename mode, and
     * onClick compares against it so that an unchanged name fires no rename.
     */
    private String folderName;

    /**
     * Finds the views in rootView, so it needs the inflated layout and the arguments already read.
     * It sets the initial look for the mode, then attaches the clear handler and the text watcher.
     */
    private void initViews(){
        cancelTextView=rootView.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this);

        titleTextView=rootView.findViewById(R.id.top_name_tv);

        confirmLayout=rootView.findViewById(R.id.top_save);
        confirmLayout.setOnClickListener(this);

        confirmTextView=rootView.findViewById(R.id.tv_rest_delete);
        nameEditText=rootView.findViewById(R.id.et_folder_name);

        clearImageView=rootView.findViewById(R.id.clear_event_name);
        countTextView=rootView.findViewById(R.id.et_count);

        // Rename opens with the existing name already filled in, so confirm starts enabled. For
        // example, "Legs" shows "4/20". This state is set by hand because the watcher is only
        // attached later and never sees this setText.
        if (enterWay.equals("Rename")){     //重命名文件夹
            titleTextView.setText(R.string.rename_category);
            nameEditText.setText(folderName);
            // The 20 appears only in the counter text; this code does not cut input at that
            // length.
            countTextView.setText(nameEditText.getText().length() + "/20");

            confirmLayout.setClickable(true);
            confirmLayout.setBackgroundResource(R.drawable.word_input_lightorange_btn);
            confirmTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        }else if (enterWay.equals("CreateFolder")){     //创建文件夹
            titleTextView.setText(R.string.create_category);
            confirmLayout.setClickable(false);
            confirmLayout.setBackgroundResource(R.drawable.word_input_cannot_btn);
            confirmTextView.setTextColor(getContext().getResources().getColor(R.color.alpha15_white));

        }

        // Focuses the field and forces the soft keyboard open when the dialog shows.
        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Matches the clear icon to any prefilled text, for the same reason: the watcher is not
        // attached yet.
        if (nameEditText.getText().toString().length()>0){
            clearImageView.setVisibility(View.VISIBLE);

        }else{
            clearImageView.setVisibility(View.GONE);
        }


        //清空按钮
        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field also fires onTextChanged with length 0, which disables
                // confirm.
                nameEditText.setText(null);
                clearImageView.setVisibility(View.GONE);
            }
        });


        //对一个类实现TextWatcher接口来预处理文本改变事件
        TextWatcher mTextWatcher = new TextWatcher() {
            @SuppressLint({"ResourceAsColor","SetTextI18n"})
            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes the counter after every edit, including clears.
                countTextView.setText(nameEditText.getText().length() + "/20");

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {

                // Non-empty text enables confirm with the orange background. Empty text restores
                // the disabled look that create mode starts with.
                if (charSequence.length()>0){//有内容
                    clearImageView.setVisibility(View.VISIBLE);
                    confirmLayout.setClickable(true);
                    confirmLayout.setBackgroundResource(R.drawable.word_input_lightorange_btn);
                    confirmTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                }else{
                    clearImageView.setVisibility(View.GONE);
                    confirmLayout.setClickable(false);
                    confirmLayout.setBackgroundResource(R.drawable.word_input_cannot_btn);
                    confirmTextView.setTextColor(getContext().getResources().getColor(R.color.alpha15_white));
                }



            }
        };
        //给EditText设置事件
        nameEditText.addTextChangedListener(mTextWatcher);


    }

    /**
     * Handles cancel and confirm by view id; both paths end in dismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:        //取消
                dismiss();
                break;
            case R.id.top_save:     //确定
                // This local shadows the field; this.folderName still holds the original name.
                String folderName = nameEditText.getText().toString();
                // Empty text calls no listener and just dismisses. Each listener is fetched at
                // click time and skipped when none is registered.
                if (folderName.length()>0){
                    if (enterWay.equals("CreateFolder")){       //创建文件夹

                        AppDataManager.CreateFolderListener createF=AppDataManager.getInstance().getCreateFolderListener();
                        if (createF!=null){
                            createF.onCreated(folderName);
                        }
                    }else if (enterWay.equals("Rename")&&!this.folderName.equals(folderName)){        //重命名文件夹
                        AppDataManager.RenameListener reName=AppDataManager.getInstance().getRenameListener();
                        if (reName!=null){
                            reName.onRenamed(folderName);
                        }
                    }
                }

                dismiss();
                break;
        }
    }

    /**
     * Styles the dialog window, inflates the layout, reads the arguments, then runs initViews.
     */
    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInstrumentation.onCreateViewFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.RenameFolderDialog");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int winWidth = display.getWidth();
        int winHeight = display.getHeight();

        // The title feature must be requested before the dialog's content is set, which happens
        // after this method returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog的标题，需要在setContentView()之前
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, height fitted to content, pinned to the bottom, with the popup animation
        // style.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.popwindow_anim_style;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.base_dialog);
        rootView = inflater.inflate(R.layout.activity_dialog_rename_folder, container);
        Bundle bundle = getArguments();

        if (bundle != null) {
            enterWay = bundle.getString("EnterWay");        //获取进入该弹窗的方式
            folderName = bundle.getString("FolderName");

        }
        // Runs only after enterWay and folderName are read; without arguments enterWay stays null.
        initViews();
        FragmentInstrumentation.onCreateViewFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.RenameFolderDialog");
        return rootView;
    }

    /**
     * Wraps the super call in performance instrumentation begin/end markers.
     */
    @Override
    public void onResume() {
        FragmentInstrumentation.onResumeFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.RenameFolderDialog");
        super.onResume();
        FragmentInstrumentation.onResumeFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.RenameFolderDialog");
    }

    /**
     * Same begin/end instrumentation around onStart.
     */
    @Override
    public void onStart() {
        FragmentInstrumentation.onStartFragmentBegin(getClass().getName(), "com.obrevio.android.onemore.Dialog.RenameFolderDialog");
        super.onStart();
        FragmentInstrumentation.onStartFragmentEnd(getClass().getName(), "com.obrevio.android.onemore.Dialog.RenameFolderDialog");
    }
}
