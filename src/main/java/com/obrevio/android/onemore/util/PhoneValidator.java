package com.obrevio.android.onemore.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9. The
 * spaces that PhoneNumberFormatter inserts are ignored.
 */
public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone.replace(" ", "")).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isValid(phone);
    }
}
