/*
 * Rewrites a number field's text after every edit: afterTextChanged passes the whole text through
 * limit and writes the result back only when it differs. The watcher is detached around that
 * write, so the replacement does not start another round.
 */
package com.obrevio.android.onemore.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to at most maxIntegerDigits digits before the point and maxDecimalDigits
 * after it, and turns a leading "." into "0.". For example with 15 and 2, "12.345" becomes
 * "12.34".
 */
public class DecimalInputWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxIntegerDigits;
    private final int maxDecimalDigits;

    public DecimalInputWatcher(EditText editText, int maxIntegerDigits, int maxDecimalDigits) {
        this.editText = editText;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String limited = limit(text, maxIntegerDigits, maxDecimalDigits);
        // Equal text is left alone, which also ends the round when limit has nothing to cut.
        if (!limited.equals(text)) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), limited);
            editText.addTextChangedListener(this);
        }
    }

    /**
     * limit works on characters only and keeps a trailing point so typing can go on: "12." stays
     * "12.". Every "." after the first is dropped from the decimals, so "1.2.3" with 15 and 2
     * gives "1.23". With maxDecimalDigits 0 the point goes too, so "5.7" gives "5".
     */
    static String limit(String text, int maxIntegerDigits, int maxDecimalDigits) {
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int point = text.indexOf('.');
        String integer = point < 0 ? text : text.substring(0, point);
        if (integer.length() > maxIntegerDigits) {
            integer = integer.substring(0, maxIntegerDigits);
        }
        if (point < 0) {
            return integer;
        }
        String decimals = text.substring(point + 1).replace(".", "");
        if (decimals.length() > maxDecimalDigits) {
            decimals = decimals.substring(0, maxDecimalDigits);
        }
        return maxDecimalDigits == 0 ? integer : integer + "." + decimals;
    }
}
