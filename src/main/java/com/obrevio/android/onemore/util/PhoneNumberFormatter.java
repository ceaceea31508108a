/*
 * Formats digits typed into an EditText as groups of three, four and four separated by spaces,
 * capped at 13 characters, by rewriting the text from inside a TextWatcher as each change arrives.
 */
package com.obrevio.android.onemore.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class PhoneNumberFormatter {
    public PhoneNumberFormatter(Context context) {
    }

    public void attachFormatter(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // 13 is the full grouped form, for example "123 4567 8901" (3+1+4+1+4); longer
                // text, such as a paste, is cut back and the cursor moved to the end.
                if (text.length() > 13) {
                    text = text.substring(0, 13);
                    Log.v("result", text);
                    editText.setText(text);
                    editText.setSelection(13);
                } else if (text.length() == 3 || text.length() == 8) {
                    if (text.charAt(text.length() - 1) != ' ') {
                        // Acts only on insertion: typing a third digit turns "123" into "123 ",
                        // and although setText fires this method again, nothing matches at length
                        // 4.
                        if (before < count) {
                            text = text + " ";
                            editText.setText(text);
                            editText.setSelection(text.length());
                        }
                    }
                }
                if (text.length() == 3 || text.length() == 8) {
                    if (text.charAt(text.length() - 1) != ' ') {
                        // On deletion, a length of 3 or 8 ending in a digit means a space was just
                        // removed, so the digit before it goes too; deleting the space of "123 "
                        // leaves "12".
                        if (before > count) {
                            text = text.substring(0, text.length() - 1);
                            editText.setText(text);
                            editText.setSelection(text.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
