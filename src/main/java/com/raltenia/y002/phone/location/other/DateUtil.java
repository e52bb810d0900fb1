package com.raltenia.y002.phone.location.other;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The current time in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
