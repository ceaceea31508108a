package com.obrevio.android.onemore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the login and set-entry screens apply to what the user types. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void phoneNumbersAreMainlandMobileNumbersWithOrWithoutTheFormattersSpaces() {
        assertTrue(PhoneValidator.isValid("13812345678"));
        assertTrue(PhoneValidator.isValidPhone("138 1234 5678"));
        assertTrue(PhoneValidator.isValid("19912345678"));
        assertFalse(PhoneValidator.isValid("12812345678"));
        assertFalse(PhoneValidator.isValid("1381234567"));
        assertFalse(PhoneValidator.isValid("138123456789"));
        assertFalse(PhoneValidator.isValid("1381234567a"));
        assertFalse(PhoneValidator.isValidPhone(""));
        assertFalse(PhoneValidator.isValid(null));
    }

    @Test
    public void weightFieldsKeepTwoDecimalsAndFifteenWholeDigits() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new DecimalInputWatcher(field, 15, 2));

        field.setText("12.345");
        assertEquals("12.34", field.getText().toString());
        field.setText(".5");
        assertEquals("0.5", field.getText().toString());
        field.setText("1234567890123456");
        assertEquals("123456789012345", field.getText().toString());
        field.setText("60");
        assertEquals("60", field.getText().toString());
    }
}
