/*
 * Feeds digits into the first EditText of ShortCodeInputView one setText at a time and records
 * what each of the two listener callbacks last received. Only pwEditText_1 is written to, so the
 * test relies on the view collecting the digits typed there into one code. Five digits give the
 * incomplete code 40721, a sixth completes 407219, a seventh leaves the completed code unchanged,
 * and a delete key event hands back 40721 as incomplete.
 */
package com.obrevio.android.onemore.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.obrevio.android.onemore.R;
import com.obrevio.android.onemore.Stores;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SMS code box of GetNewcodeActivity: the code it hands on as digits are typed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCodeInputViewTest {

    private EditText input;
    /**
     * These stay null until their callback first fires.
     */
    private String complete;
    private String incomplete;

    @Before
    public void setUp() {
        Stores.reset();
        ShortCodeInputView view = new ShortCodeInputView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        view.setOnCompleteListener(new ShortCodeInputView.CodeCompletionListener() {
            @Override
            public void onCodeComplete(String code) {
                complete = code;
            }

            @Override
            public void onCodeIncomplete(String code) {
                incomplete = code;
            }
        });
        input = view.findViewById(R.id.pwEditText_1);
    }

    @Test
    public void sixDigitsCompleteTheCodeAndADeleteReopensIt() {
        for (char digit : "40721".toCharArray()) {
            input.setText(String.valueOf(digit));
        }
        // Five digits have not completed the code yet.
        assertNull(complete);
        assertEquals("40721", incomplete);

        input.setText("9");
        assertEquals("407219", complete);

        input.setText("5");
        assertEquals("a seventh digit is dropped", "407219", complete);

        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("40721", incomplete);
    }
}
