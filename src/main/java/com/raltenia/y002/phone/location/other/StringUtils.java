package com.raltenia.y002.phone.location.other;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class StringUtils {

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    private StringUtils() {
    }

    /**
     * The first 11-digit mobile number in the text, or "" when it holds none.
     */
    public static String getPhoneNum(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = PHONE.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
