/*
 * Shows a centered dialog with a name field, a clear icon, a length counter and a finish button.
 * onCreateView sizes the window, inflates the layout, binds the @BindView fields with ButterKnife
 * and calls initViews. initViews focuses the name field, asks for the soft keyboard and attaches a
 * text watcher. On every edit, the watcher updates the clear icon's visibility, the finish
 * button's clickable state and background, and the counter to match the field's text.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.util.MethodCollectionUtil;
import com.huawei.agconnect.apms.instrument.Instrumented;

@Instrumented
public class CreateNewFolderDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Released in onDestroy; its unbind may run only once.
     */
    private Unbinder unbinder;
    @BindView(R.id.dialog_title_name_text)
    public TextView dialogTitleNameText;
    @BindView(R.id.quit_imageView)
    public ImageView quitImageView;
    @BindView(R.id.clear_name_imageView)
    public ImageView clearNameImageView;
    @BindView(R.id.name_editText)
    public EditText nameEditText;
    @BindView(R.id.name_length_text)
    public TextView nameLengthText;
    @BindView(R.id.finish_new_folder_button)
    public Button finishNewFolderButton;
    private View rootView;

    /**
     * Runs after ButterKnife.bind, because every field it touches is bound there.
     */
    private void initViews(){
        quitImageView.setOnClickListener(this);
        nameEditText.setFocusable(true);
        nameEditText.setFocusableInTouchMode(true);
        nameEditText.requestFocus();
        // ALWAYS_VISIBLE shows the soft keyboard once the dialog window takes focus, so typing can
        // start immediately in the focused field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Sets the clear icon's starting visibility from any text the layout supplies; after that,
        // the watcher keeps it current.
        String folderName = nameEditText.getText().toString();
        if (folderName.length()>0){
            clearNameImageView.setVisibility(View.VISIBLE);
        }else{
            clearNameImageView.setVisibility(View.GONE);
        }
        clearNameImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null text empties the field and fires the watcher. The watcher then also
                // makes the finish button unclickable with the gray background, and the counter
                // shows 0/20.
                nameEditText.setText(null);
                clearNameImageView.setVisibility(View.GONE);
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text makes the finish button clickable with the black background,
                // and empty text reverses this. Example: typing "a" shows the clear icon and
                // enables the button.
                if(s.length()>0){
                    clearNameImageView.setVisibility(View.VISIBLE);
                    finishNewFolderButton.setClickable(true);
                    finishNewFolderButton.setBackgroundResource(R.drawable.black_button_150dp_11dp);
                }else{
                    clearNameImageView.setVisibility(View.GONE);
                    finishNewFolderButton.setClickable(false);
                    finishNewFolderButton.setBackgroundResource(R.drawable.gray_button_150dp_11dp);
                }
            }
            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; both hold the same text at this point. Example: a
                // seven-character name shows 7/20.
                int length = nameEditText.getText().length();
                nameLengthText.setText(length +"/20");
            }
        });
        finishNewFolderButton.setOnClickListener(this);
    }

    /**
     * Only a view whose id is quit_image_view dismisses the dialog; every other id falls through
     * and does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quit_image_view:
                dismiss();
                break;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        // The value that MethodCollectionUtil.dip2px returns for 32 is subtracted once from the
        // display width. Example: if it returns 96 on a 1080-pixel display, the window is 984
        // pixels wide.
        int padding = MethodCollectionUtil.dip2px(this.getContext(),32);  // 左右边距
        params.width = width - padding;  // 弹窗宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.loginAnimStyle;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.transparent);
        // The inflate must come before ButterKnife.bind, which searches rootView for each bound
        // id.
        rootView = inflater.inflate(R.layout.dialog_create_new_folder,container);
        unbinder = ButterKnife.bind(this,rootView);
        initViews();
        return rootView;
    }

    /**
     * unbind clears the bound fields after super; it assumes onCreateView ran and set unbinder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
    }
}
