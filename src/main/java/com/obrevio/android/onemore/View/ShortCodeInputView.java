/*
 * Turns PhoneCodeView's input callbacks into CodeCompletionListener calls. A complete code is
 * passed on as given, and an incomplete one passes the partial code from getPhoneCode.
 * prepareInput focuses the EditText pwEditText_1 and asks the input method to show the keyboard.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obrevio.android.onemore.R;

/**
 * 六位短信验证码输入框：PhoneCodeView 的输入逻辑，回调带上当前已输入的码。
 */
public class ShortCodeInputView extends PhoneCodeView {

    public interface CodeCompletionListener {
        void onCodeComplete(String code);

        void onCodeIncomplete(String code);
    }

    public ShortCodeInputView(Context context) {
        super(context);
    }

    public ShortCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the input listener set before. The listener is called without a null check, so it
     * must not be null.
     */
    public void setOnCompleteListener(final CodeCompletionListener listener) {
        setOnInputListener(new OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                listener.onCodeComplete(code);
            }

            @Override
            public void onInputIncomplete() {
                listener.onCodeIncomplete(getPhoneCode());
            }
        });
    }

    /**
     * 让隐藏的输入框获得焦点并弹出键盘，准备输入。
     */
    public void prepareInput() {
        // The layout must contain pwEditText_1, or findViewById returns null.
        EditText input = findViewById(R.id.pwEditText_1);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a hint, and the system may choose not to show the keyboard.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
