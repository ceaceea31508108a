/*
 * Collects a six-character code through a single EditText that only captures input, showing each
 * character in its own TextView with an underline beneath the next empty slot. Each non-empty
 * change to the EditText is moved into the codes list and the field is cleared; the delete key
 * removes the last entry. Both paths call updateDisplay, which rebuilds all six TextViews and the
 * underline from codes and then notifies the listener. getPhoneCode joins the same list in order.
 * A focus listener places the underline only on the first focus change.
 */
package com.obrevio.android.onemore.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.android.onemore.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodeView extends RelativeLayout {
    /**
     * Called after every add or delete: onInputComplete receives the joined code once exactly six
     * entries exist, and onInputIncomplete is called otherwise.
     */
    public interface OnInputListener {
        void onInputComplete(String password);
        void onInputIncomplete();
    }

    private Context context;
    /**
     * Holds the entries typed so far in slot order; the text watcher caps it at six.
     */
    private List<String>  codes = new ArrayList<String>();  // 输入框内的字符串值
    private EditText inputEdit;
    private TextView digitView1, digitView2, digitView3, digitView4,digitView5,digitView6;
    private View underline1, underline2, underline3, underline4, underline5, underline6;
    private OnInputListener inputListener;
    /**
     * Counts every focus change, whether focus is gained or lost; only the first one sets the
     * underline.
     */
    private int focusChangeCount=0;


    public PhoneCodeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }




    /**
     * Views must be bound before listeners are attached, because the listeners use inputEdit and
     * the underline views.
     */
    private void init() {
        //获取输入法服务
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 实例化布局中的控件
        bindViews(LayoutInflater.from(context).inflate(R.layout.long_input, this));
        // 增加控件逻辑处理
        bindListeners();
    }


    /**
     * 对输入状态的回调
     */
    public void setOnInputListener(OnInputListener l) {
        // Replaces any earlier listener, which is not called until the next add or delete.
        inputListener = l;
    }


    /**
     * 获取数据值
     */
    public String getPhoneCode() {
        // Joins the entries in order; with nothing entered, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }
        return sb.toString();
    }
    // 实例化界面上的所有输入框
    private void bindViews(View v) {
        digitView1 = (TextView) v.findViewById(R.id.digit_1);
        digitView2 = (TextView) v.findViewById(R.id.digit_2);
        digitView3 = (TextView) v.findViewById(R.id.digit_3);
        digitView4 = (TextView) v.findViewById(R.id.digit_4);
        digitView5 = (TextView) v.findViewById(R.id.digit_5);
        digitView6 = (TextView) v.findViewById(R.id.digit_6);

        //EditText控件只是用于输入
        inputEdit = (EditText) v.findViewById(R.id.pwEditText_1);
        v.findViewById(R.id.long_line1);
        v.findViewById(R.id.long_line2);
        v.findViewById(R.id.long_line3);
        v.findViewById(R.id.long_line4);
        v.findViewById(R.id.long_line5);
        v.findViewById(R.id.long_line6);

        underline1 =  v.findViewById(R.id.long_line_1);
        underline2 =  v.findViewById(R.id.long_line_2);
        underline3 =  v.findViewById(R.id.long_line_3);
        underline4 =  v.findViewById(R.id.long_line_4);
        underline5 =  v.findViewById(R.id.long_line_5);
        underline6 =  v.findViewById(R.id.long_line_6);
        // All underlines start hidden; one appears on the first focus change or the first edit.
        underline1.setVisibility(GONE);
        underline2.setVisibility(GONE);
        underline3.setVisibility(GONE);
        underline4.setVisibility(GONE);
        underline5.setVisibility(GONE);
        underline6.setVisibility(GONE);
    }

    // 增加控件逻辑处理
    private void bindListeners() {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field fires this watcher again with empty text, and the length
                // check makes that second pass do nothing.
                if (s != null && s.length() > 0) {
                    inputEdit.setText("");
                    // Once six entries exist, further input is dropped and the display is not
                    // refreshed.
                    if (codes.size() < 6) {
                        codes.add(s.toString());
                        updateDisplay();
                    }
                }
            }
        });
        inputEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event deletes, so one press removes one entry. With nothing
                // entered, the event is not consumed and the EditText handles it as usual.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    updateDisplay();
                    return true;
                }
                return false;
            }
        });
        // 第一次获得焦点时根据已输入的位数显示对应的下划线
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {//实现对焦状态改变监听接口
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The checks below cascade and the last matching block wins: with 3 entries the
                // blocks for 1, 2 and 3 all run, leaving only the fourth underline visible. With 6
                // entries every underline ends hidden.
                if (focusChangeCount == 0) {
                    if (codes.size() == 0) {
                        underline1.setVisibility(VISIBLE);
                        underline2.setVisibility(GONE);
                        underline3.setVisibility(GONE);
                        underline4.setVisibility(GONE);
                        underline5.setVisibility(GONE);
                        underline6.setVisibility(GONE);

                    }
                    if (codes.size() >= 1) {
                        underline1.setVisibility(GONE);
                        underline2.setVisibility(VISIBLE);
                        underline3.setVisibility(GONE);
                        underline4.setVisibility(GONE);
                        underline5.setVisibility(GONE);
                        underline6.setVisibility(GONE);
                    }
                    if (codes.size() >= 2) {
                        underline1.setVisibility(GONE);
                        underline2.setVisibility(GONE);
                        underline3.setVisibility(VISIBLE);
                        underline4.setVisibility(GONE);
                        underline5.setVisibility(GONE);
                        underline6.setVisibility(GONE);
                    }
                    if (codes.size() >= 3) {
                        underline1.setVisibility(GONE);
                        underline2.setVisibility(GONE);
                        underline3.setVisibility(GONE);
                        underline4.setVisibility(VISIBLE);
                        underline5.setVisibility(GONE);
                        underline6.setVisibility(GONE);
                    }
                    if (codes.size() >= 4) {
                        underline1.setVisibility(GONE);
                        underline2.setVisibility(GONE);
                        underline3.setVisibility(GONE);
                        underline4.setVisibility(GONE);
                        underline5.setVisibility(VISIBLE);
                        underline6.setVisibility(GONE);
                    }
                    if (codes.size() >= 5) {
                        underline1.setVisibility(GONE);
                        underline2.setVisibility(GONE);
                        underline3.setVisibility(GONE);
                        underline4.setVisibility(GONE);
                        underline5.setVisibility(GONE);
                        underline6.setVisibility(VISIBLE);
                    }
                    if (codes.size() >= 6) {
                        underline1.setVisibility(GONE);
                        underline2.setVisibility(GONE);
                        underline3.setVisibility(GONE);
                        underline4.setVisibility(GONE);
                        underline5.setVisibility(GONE);
                        underline6.setVisibility(GONE);

                    }
                }
                focusChangeCount++;
            }
        });
    }
    // 每次输入或删除后, 更新显示
    private void updateDisplay() {
        // This uses the same cascade as the focus listener while also filling text1 to text6. With
        // 2 entries, slots 1 and 2 get their characters, slots 3 to 6 get empty strings, and only
        // underline 3 is visible.
        if (codes.size() == 0) {
            underline1.setVisibility(VISIBLE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(GONE);
            underline4.setVisibility(GONE);
            underline5.setVisibility(GONE);
            underline6.setVisibility(GONE);
        }
        String text1 = "";
        if (codes.size() >= 1) {
            text1 = codes.get(0);
            underline1.setVisibility(GONE);
            underline2.setVisibility(VISIBLE);
            underline3.setVisibility(GONE);
            underline4.setVisibility(GONE);
            underline5.setVisibility(GONE);
            underline6.setVisibility(GONE);
        }
        String text2 = "";
        if (codes.size() >= 2) {
            text2 = codes.get(1);
            underline1.setVisibility(GONE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(VISIBLE);
            underline4.setVisibility(GONE);
            underline5.setVisibility(GONE);
            underline6.setVisibility(GONE);
        }
        String text3 = "";
        if (codes.size() >= 3) {
            text3 = codes.get(2);
            underline1.setVisibility(GONE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(GONE);
            underline4.setVisibility(VISIBLE);
            underline5.setVisibility(GONE);
            underline6.setVisibility(GONE);
        }
        String text4 = "";
        if (codes.size() >= 4) {
            text4 = codes.get(3);
            underline1.setVisibility(GONE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(GONE);
            underline4.setVisibility(GONE);
            underline5.setVisibility(VISIBLE);
            underline6.setVisibility(GONE);
        }
        String text5 = "";
        if (codes.size() >= 5) {
            text5 = codes.get(4);
            underline1.setVisibility(GONE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(GONE);
            underline4.setVisibility(GONE);
            underline5.setVisibility(GONE);
            underline6.setVisibility(VISIBLE);
        }
        String text6 = "";
        if (codes.size() >= 6) {
            text6 = codes.get(5);
            underline1.setVisibility(GONE);
            underline2.setVisibility(GONE);
            underline3.setVisibility(GONE);
            underline4.setVisibility(GONE);
            underline5.setVisibility(GONE);
            underline6.setVisibility(GONE);
        }

        // All six slots are rewritten on every update, so the slot of a deleted entry is cleared.
        digitView1.setText(text1);
        digitView2.setText(text2);
        digitView3.setText(text3);
        digitView4.setText(text4);
        digitView5.setText(text5);
        digitView6.setText(text6);
        // The listener is told only after the views change, so deleting from six entries to five
        // reports onInputIncomplete.
        notifyInputListener();
    }

    // 检查输入是否完毕
    private void notifyInputListener() {
        // Without a listener, the display still updates but nothing is reported.
        if (inputListener == null) {
            return;
        }
        // Exactly six entries, the cap the text watcher enforces, counts as complete.
        if (codes.size() == 6) {
            inputListener.onInputComplete(getPhoneCode());
        } else {
            inputListener.onInputIncomplete();
        }
    }



}
