package com.raltenia.y002.phone.location.other;

/**
 * Input checks.
 */
public final class VerifyUtils {

    private VerifyUtils() {
    }

    /**
     * True for an 11-digit mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isPhoneNum(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
